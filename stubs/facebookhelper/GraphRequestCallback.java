package facebookhelper;

import com.facebook.FacebookRequestError;
import com.facebook.GraphResponse;

/**
 * Stand-in for the Facebook helper library's request callback.
 */
public interface GraphRequestCallback {
	void onFailure(FacebookRequestError error);
	void onSuccess(GraphResponse response);
}
