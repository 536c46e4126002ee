package facebookhelper;

import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;

import org.json.JSONArray;

/**
 * Stand-in for the Facebook helper library's Graph requests. The Graph stand-in answers with whole
 * objects, so the fields asked for are not passed on.
 */
public class GraphRequestHelper {

	public static GraphRequest newMeRequest(String fields, GraphRequestCallback callback) {
		return newRequest("me", callback);
	}

	public static GraphRequest newFriendsRequest(String fields, GraphRequestCallback callback) {
		return newRequest("me/friends", callback);
	}

	private static GraphRequest newRequest(String graphPath, GraphRequestCallback callback) {
		return new GraphRequest(graphPath, response -> {
			if (response.getError() != null) {
				callback.onFailure(response.getError());
			} else {
				callback.onSuccess(response);
			}
		});
	}

	/** The response's "data" array, or an empty one. */
	public static JSONArray getDataArray(GraphResponse response) {
		JSONArray data = response.getJSONObject().optJSONArray("data");
		return data == null ? new JSONArray() : data;
	}

	public static GraphRequestBatch newBatch(GraphRequest... requests) {
		return new GraphRequestBatch(requests);
	}
}
