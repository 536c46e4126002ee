package com.facebook;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph response: the object answered, or the error.
 */
public class GraphResponse {

	private final JSONObject jsonObject;
	private final FacebookRequestError error;

	public GraphResponse(JSONObject jsonObject, FacebookRequestError error) {
		this.jsonObject = jsonObject;
		this.error = error;
	}

	public JSONObject getJSONObject() {
		return this.jsonObject;
	}

	public FacebookRequestError getError() {
		return this.error;
	}
}
