package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's request batch: executeAsync runs the requests, then the batch's
 * callbacks, on the main thread.
 */
public class GraphRequestBatch {

	public interface Callback {
		void onBatchCompleted(GraphRequestBatch batch);
	}

	private final List<GraphRequest> requests;
	private final List<Callback> callbacks = new ArrayList<>();

	public GraphRequestBatch(GraphRequest... requests) {
		this.requests = Arrays.asList(requests);
	}

	public void addCallback(Callback callback) {
		this.callbacks.add(callback);
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(() -> {
			for (GraphRequest request : this.requests) {
				request.executeAndWait();
			}
			for (Callback callback : this.callbacks) {
				callback.onBatchCompleted(this);
			}
		});
	}
}
