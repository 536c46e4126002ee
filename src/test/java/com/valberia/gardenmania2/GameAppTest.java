/*
 * Robolectric tests that start GameApp and check that player input, notices, lifecycle calls and
 * FacebookManager results reach the native engine and the listeners. Each test sets up a fresh
 * activity, signs out, empties the Graph answers held in GraphRequest.graphObjects, and adds a
 * listener that records its calls into events. Native calls are seen as lines logged under the
 * ezjoygame tag from the render thread, so engineGot polls for them. Work queued on the main
 * looper, such as the Graph batch and dialog clicks, is run with idle(). Facebook dialogs are
 * driven by reading the started intent and feeding a result back through the shadow activity.
 */
package com.valberia.gardenmania2;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.*;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.facebook.*;
import com.valberia.facebook.FacebookManager;
import com.valberia.facebook.FacebookManager.FacebookListener;
import com.valberia.facebook.integration.FacebookLoginPermission;
import com.valberia.render.GameGLSurfaceView;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.stream.*;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import apphelper.AppLifecycleHelper;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {

	/**
	 * setup() runs the activity through create, start and resume, so every test begins with a
	 * resumed GameApp.
	 */
	private final ActivityController<GameApp> controller = Robolectric.buildActivity(GameApp.class).setup();
	private final GameApp app = controller.get();
	private final FacebookManager manager = FacebookManager.instance;
	/**
	 * Each string is one recorded listener call, kept in call order.
	 */
	private final List<String> events = new ArrayList<>();

	@Before
	public void setUp() {
		// Starting signed out with no Graph answers makes every fetch fail unless a test sets
		// these itself.
		AccessToken.setCurrentAccessToken(null);
		GraphRequest.graphObjects.clear();
		manager.addListener(listener(""));
	}

	/** Whether the engine logged the line within two seconds: it logs on the render thread. */
	private static boolean engineGot(String line) throws InterruptedException {
		// The sleep sits in the update clause, so the first check runs at once. A line that never
		// appears costs the full 200 × 10 ms.
		for (int wait = 0; wait < 200; wait++, Thread.sleep(10)) {
			if (ShadowLog.getLogsForTag("ezjoygame").stream().anyMatch(log -> log.msg.equals(line))) {
				return true;
			}
		}
		return false;
	}

	private static void idle() {
		// Runs what is queued on the main looper, including the Graph batch that executeAsync
		// posts there and the click handlers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A listener that records each event as the prefix, its name and its arguments. */
	private FacebookListener listener(String prefix) {
		return (FacebookListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {FacebookListener.class},
				(proxy, method, args) -> events.add(prefix + method.getName() + (args == null ? "" : Arrays.toString(args))) ? null : null);
	}

	private static JSONObject user(String id, boolean picture) throws JSONException {
		JSONObject user = new JSONObject().put("id", id).put("name", "N" + id);
		// For example, user("2", true) gives id 2, name N2 and the URL u2 under picture.data.url.
		return picture ? user.put("picture", new JSONObject().put("data", new JSONObject().put("url", "u" + id))) : user;
	}

	private static List<String> extras(Intent intent, String... keys) {
		return Stream.of(keys).map(intent::getStringExtra).collect(Collectors.toList());
	}

	private static Intent result(String requestId, String... recipients) {
		// The request id goes under "request" and the recipients go as a string list under "to",
		// which is where the game request dialog's result reads them.
		return new Intent().putExtra("request", requestId).putStringArrayListExtra("to", new ArrayList<>(List.of(recipients)));
	}

	@Test
	public void startShowsTheGameViewAndSetsUpItsHelpers() throws Exception {
		assertTrue(app.findViewById(R.id.cocos2dxEditText) instanceof GameGLSurfaceView);
		assertTrue(app.findViewById(R.id.textField) instanceof EditText);
		assertTrue(AppLifecycleHelper.instance.isResumed());
		assertTrue(engineGot("setPackageName(com.valberia.gardenmania2)"));
	}

	@Test
	public void giftCardKeyReachesTheEngineOnOkOnly() throws Exception {
		// CANCELLED is typed and then dismissed with the negative button. KEY-1 is confirmed with
		// the positive button, and only it must reach the engine.
		for (String key : new String[] {"CANCELLED", "KEY-1"}) {
			app.showGiftCardDialog();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) dialog.findViewById(R.id.gift_card_id)).setText(key);
			dialog.getButton(key.equals("KEY-1") ? BUTTON_POSITIVE : BUTTON_NEGATIVE).performClick();
			idle();
		}
		assertTrue(engineGot("onGiftCardKey(KEY-1)"));
		// A negative check like this one polls the whole two seconds before it passes.
		assertFalse(engineGot("onGiftCardKey(CANCELLED)"));
		// After OK, the latest dialog stays up until hideGiftCenterProgress closes it.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		app.hideGiftCenterProgress();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void noticesOpenTheLocalizedWebsite() {
		String[] urls = {"https://www.example.com/fr-/", "https://www.example.com/en-us/"};
		int[] messages = {R.string.activity_conflict_message, R.string.rooted};
		Locale[] locales = {Locale.FRENCH, Locale.US};
		// Dialog ids 1 and 2 index the parallel arrays at id - 1. For example, id 1 under the
		// French locale expects the conflict message and the fr- URL.
		for (int id = 1; id <= 2; id++) {
			Locale.setDefault(locales[id - 1]);
			app.showDialog(id);
			AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(app.getString(messages[id - 1]), shadowOf(notice).getMessage());
			notice.getButton(BUTTON_NEGATIVE).performClick();
			idle();
			Intent visit = shadowOf(app).getNextStartedActivity();
			assertEquals(List.of(Intent.ACTION_VIEW, urls[id - 1]), List.of(visit.getAction(), visit.getDataString()));
		}
		// An id with no notice makes showDialog(int, Bundle) return false.
		assertFalse(app.showDialog(3, null));
	}

	@Test
	public void pauseAndResumeReachTheLifecycleHelper() {
		controller.pause();
		assertFalse(AppLifecycleHelper.instance.isResumed());
		controller.resume();
		assertTrue(AppLifecycleHelper.instance.isResumed());
	}

	@Test
	public void enteredTextReachesTheEngine() throws Exception {
		EditText field = app.findViewById(R.id.textField);
		field.setText("hello");
		// The Done action fires the editor-action listener, which queues nativeInsertText with the
		// field's text.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(engineGot("nativeInsertText(hello)"));
	}

	@Test
	public void friendsReachListenersAndTheEngine() throws Exception {
		AccessToken.setCurrentAccessToken(new AccessToken());
		GraphRequest.graphObjects.put("me", user("1", true));
		GraphRequest.graphObjects.put("me/friends", new JSONObject().put("data", new JSONArray().put(user("2", true)).put(user("3", true))));
		manager.fetchFriendList();
		// The second fetch comes before idle(), yet only one onFriendsFetched is expected.
		manager.fetchFriendList();
		idle();
		// The user's own entry comes first and then the friends, each written as id{name{url. For
		// example, user 1 gives 1{N1{u1.
		assertEquals(List.of("onFriendsFetched[1{N1{u1}2{N2{u2}3{N3{u3}]"), events);
		assertTrue(engineGot("nativeOnFacebookEvent(onFriendsFetched, 1{N1{u1}2{N2{u2}3{N3{u3})"));
	}

	@Test
	public void friendsFailWithoutAPictureOrAnAnswerAndNeedASignIn() throws Exception {
		GraphRequest.graphObjects.put("me", user("1", false));
		GraphRequest.graphObjects.put("me/friends", new JSONObject());
		manager.fetchFriendList();
		idle();
		// Signed out, the fetch reports nothing at all, not even onFetchFailed.
		assertEquals(List.of(), events);
		AccessToken.setCurrentAccessToken(new AccessToken());
		// Now signed in, but me has no picture and me/friends has no data array, which gives the
		// first onFetchFailed.
		manager.fetchFriendList();
		idle();
		GraphRequest.graphObjects.put("me", user("1", true));
		GraphRequest.graphObjects.remove("me/friends");
		// me is complete but me/friends has no answer, so that request errors and gives the second
		// onFetchFailed.
		manager.fetchFriendList();
		idle();
		assertEquals(List.of("onFetchFailed", "onFetchFailed"), events);
	}

	@Test
	public void gameRequestReportsItsRecipientsOrFailure() {
		manager.sendGameRequest("11", "T", "M", "gift");
		Intent request = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals(List.of("T", "M", "gift", "11"), extras(request, "title", "message", "data", "to"));
		shadowOf(app).receiveResult(request, Activity.RESULT_OK, result("r1", "11", "22"));
		// A cancelled result with no data goes to onCancel, which the manager reports as
		// onGameRequestFailed.
		shadowOf(app).receiveResult(request, Activity.RESULT_CANCELED, null);
		// The recipients are joined by a bare comma (11,22), while Arrays.toString puts ", "
		// between the arguments.
		assertEquals(List.of("onGameRequestSent[r1, 11,22, gift]", "onGameRequestFailed"), events);
	}

	@Test
	public void inviteAsksAppNonUsersAndNeedsARequestId() {
		manager.sendInviteRequest("T", "M");
		Intent request = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals("APP_NON_USERS", request.getStringExtra("filters"));
		shadowOf(app).receiveResult(request, Activity.RESULT_OK, result("r2"));
		// An empty request id counts as a failed invite even with RESULT_OK.
		shadowOf(app).receiveResult(request, Activity.RESULT_OK, result(""));
		assertEquals(List.of("onInviteSent", "onInviteFailed"), events);
	}

	@Test
	public void shareShowsTheLinkOrAToast() {
		manager.shareLink("T", "M", "D", "http://l/", "http://i/");
		// Signed out, ShareDialog cannot show, so a toast appears and no activity starts.
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
		AccessToken.setCurrentAccessToken(new AccessToken());
		manager.shareLink("T", "M", "D", "http://l/", "http://i/");
		assertEquals(List.of("http://l/", "T", "D", "http://i/"), extras(shadowOf(app).getNextStartedActivity(), "link", "title", "description", "picture"));
	}

	@Test
	public void sessionNoticesReachEveryListenerInOrderAndTheEngine() throws Exception {
		manager.addListener(listener("2"));
		manager.notifyLoggedIn();
		manager.notifySessionUpdated();
		manager.notifyUserIdChanged("u1");
		AccessToken.setCurrentAccessToken(new AccessToken());
		// With a token set, the SDK counts as available, so the change reports true.
		manager.onAccessTokenChanged(null, AccessToken.getCurrentAccessToken());
		// Each notice reaches both listeners, in the order they were added, before the next notice
		// is sent.
		assertEquals(List.of("onLoggedIn", "2onLoggedIn", "onSessionUpdated", "2onSessionUpdated", "onUserIdChanged[u1]",
				"2onUserIdChanged[u1]", "onSdkAvailabilityChanged[true]", "2onSdkAvailabilityChanged[true]"), events);
		assertTrue(engineGot("nativeOnFacebookEvent(onSdkAvailabilityChanged, true)"));
	}

	@Test
	public void permissionsGiveTheirNames() {
		assertEquals("user_friends", FacebookLoginPermission.USER_FRIENDS.toString());
		assertEquals("publish_actions", FacebookLoginPermission.PUBLISH_ACTIONS.toString());
	}
}
