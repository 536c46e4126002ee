package com.facebook;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph request, as Facebook's servers can't be reached here. It
 * answers with the JSON object that a caller put in graphObjects for its path, or with an error
 * when no user is signed in or nothing is held for the path.
 */
public class GraphRequest {

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	public static final Map<String, JSONObject> graphObjects = new HashMap<>();

	private final String graphPath;
	private final Callback callback;

	public GraphRequest(String graphPath, Callback callback) {
		this.graphPath = graphPath;
		this.callback = callback;
	}

	public void executeAndWait() {
		JSONObject object = graphObjects.get(this.graphPath);
		String error = AccessToken.getCurrentAccessToken() == null ? "no user is signed in"
				: object == null ? "nothing at " + this.graphPath : null;
		GraphResponse response = error == null ? new GraphResponse(object, null)
				: new GraphResponse(null, new FacebookRequestError(error));
		this.callback.onCompleted(response);
	}
}
