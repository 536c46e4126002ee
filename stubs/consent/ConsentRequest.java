package consent;

/**
 * Stand-in for the ad-consent SDK's request parameters: it holds none.
 */
public class ConsentRequest {

	public static class ConsentRequestBuilder {
		public ConsentRequest build() {
			return new ConsentRequest();
		}
	}
}
