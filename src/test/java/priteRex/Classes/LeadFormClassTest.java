package priteRex.Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.landmarkinteractive.fboapps.MainActivity;
import com.landmarkinteractive.fboapps.TestApp;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import priteRex.Objects.Config;

/** The lead form's calls against the web service, answered by the stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class LeadFormClassTest {

	private MainActivity activity;
	private final AtomicReference<Object[]> reply = new AtomicReference<>();
	private final LeadFormClass.LeadClassCallback callback = (success, json) -> reply
			.set(new Object[] { success, json });

	@Before
	public void start() {
		activity = TestApp.start();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID,
				"device-1");
	}

	@After
	public void restoreService() {
		MainActivity.urlPrefix = Config.WEBSERVICE_URL;
	}

	private JSONObject answer() throws InterruptedException {
		Object[] result = TestApp.await(reply);
		assertEquals(true, result[0]);
		return (JSONObject) result[1];
	}

	private void validate(String email, String phone) {
		LeadFormClass.validateLead(activity, activity, "Ada", "Lovelace", email, "60601", phone,
				"2", "true", "1021", "1", "1 Main St", "single", "US", "IL", callback);
	}

	@Test
	public void validateLeadPassesGoodFields() throws Exception {
		validate("ada@example.com", "312-555-0100");

		JSONObject json = answer();
		assertEquals("success", json.getString("status"));
		assertEquals("pass", json.getJSONObject("fields").getString("email"));
	}

	@Test
	public void submitLeadSendsAndSavesTheLastLead() throws Exception {
		TestApp.connect(activity, ConnectivityManager.TYPE_WIFI);
		LeadFormClass.submitLead(activity, activity, "Ada", "Lovelace", "ada@example.com", "60601",
				"312-555-0100", "2", "true", "1021", "1", "1 Main St", "single", "US", "IL", "0",
				callback);

		JSONObject json = answer();
		assertEquals("success", json.getString("status"));
		assertTrue(json.getInt("lead_id") > 0);
		LeadFormClass form = new LeadFormClass();
		assertEquals("Ada", form.getLastLeadFirstName(activity));
		assertEquals("Lovelace", form.getLastLeadLastName(activity));
		assertEquals("ada@example.com", LeadFormClass.getLastLeadEmail(activity));
		assertEquals("312-555-0100", form.getLastLeadPhone(activity));
		assertEquals("60601", form.getLastLeadZipcode(activity));
		assertEquals("2", form.getLastLeadInvestmentId(activity));
		assertEquals("1", form.getLastLeadTimeFrame(activity));
		assertEquals("US", form.getLastLeadCountry(activity));
		assertEquals("IL", form.getLastLeadState(activity));
		assertEquals("1 Main St", form.getLastAddress(activity));
		assertEquals("1", LeadFormClass.getNewsLetter(activity));
	}

	@Test
	public void getStatesListsTheStates() throws Exception {
		LeadFormClass.getStates(activity, activity, callback);

		JSONArray states = answer().getJSONArray("states");
		assertEquals("AL", states.getJSONObject(0).getString("state_code"));
		assertEquals("Alabama", states.getJSONObject(0).getString("state_name"));
	}

	@Test
	public void getInvestmentListsTheLeadFormChoices() throws Exception {
		LeadFormClass.getInvestment(activity, activity, callback);

		JSONObject json = answer();
		assertEquals("Under $10,000", json.getJSONArray("investment").getJSONObject(0).getString("name"));
		assertEquals(4, json.getJSONArray("timeframe").length());
	}

	@Test
	public void getAddressTellsWhichFranchisesNeedAnAddress() throws Exception {
		LeadFormClass.getAddress("1021,55", activity, callback);

		JSONObject required = answer().getJSONObject("address_required");
		assertTrue(required.getBoolean("1021"));
		assertFalse(required.getBoolean("55"));
	}

	@Test
	public void getLeadFormIDGivesTheFormOfVersion2() throws Exception {
		LeadFormClass.getLeadFormID(activity, activity, callback);

		assertEquals("17", answer().getString("leadform_id"));
	}

	@Test
	public void personalizeKeepsTheDetails() throws Exception {
		LeadFormClass.personalize(activity, activity, "Ada", "Lovelace", "ada@example.com", "60601",
				"312-555-0100", "1", "IL", "true", callback);

		JSONObject kept = answer().getJSONObject("personalized");
		assertEquals("Ada", kept.getString("first_name"));
		assertEquals("60601", kept.getString("zip_code"));
	}

	@Test
	public void newsletterSignupSubscribesAndUnsubscribes() throws Exception {
		LeadFormClass.newsletterSignup(activity, "news@example.com", false, callback);
		assertTrue(answer().getBoolean("subscribed"));

		reply.set(null);
		LeadFormClass.newsletterSignup(activity, "news@example.com", true, callback);
		assertFalse(answer().getBoolean("subscribed"));
	}

	@Test
	public void validateLeadReportsTheFieldsThatFail() throws Exception {
		validate("not-an-email", "555");

		JSONObject json = answer();
		assertEquals("error", json.getString("status"));
		JSONObject fields = json.getJSONObject("fields");
		assertEquals("fail", fields.getString("email"));
		assertEquals("fail", fields.getString("phone"));
		assertEquals("pass", fields.getString("firstname"));
	}

	@Test
	public void withNoNetworkTheCallsAnswerFalseAtOnce() {
		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);

		validate("ada@example.com", "312-555-0100");
		assertEquals(false, reply.get()[0]);
		assertNull(reply.get()[1]);

		reply.set(null);
		LeadFormClass.newsletterSignup(activity, "news@example.com", false, callback);
		assertEquals(false, reply.get()[0]);

		reply.set(null);
		LeadFormClass.personalize(activity, activity, "Ada", "Lovelace", "ada@example.com",
				"60601", "312-555-0100", "1", "IL", "true", callback);
		assertEquals(false, reply.get()[0]);
	}

	@Test
	public void aFailedFetchShowsTheDialogWhoseContinueAnswersFalse() throws Exception {
		MainActivity.urlPrefix = "http://webservice.example/down/";
		assertFailureDialog(() -> LeadFormClass.getStates(activity, activity, callback));
		assertFailureDialog(() -> LeadFormClass.getInvestment(activity, activity, callback));

		ConnectivityManager cm = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		assertFailureDialog(() -> LeadFormClass.getStates(activity, activity, callback));
	}

	private void assertFailureDialog(Runnable fetch) throws InterruptedException {
		ShadowLog.clear();
		fetch.run();
		AlertDialog shown = TestApp.await(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && dialog.isShowing() ? dialog : null;
		});
		assertEquals("We were unable to connect to the remote data successfully. Please try again.",
				Shadows.shadowOf(shown).getMessage().toString());
		assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
				.anyMatch(log -> log.msg.startsWith("fragmentSiteCat: Android Error No Connection")));

		reply.set(null);
		shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Object[] result = TestApp.await(reply);
		assertEquals(false, result[0]);
		assertNull(result[1]);
	}
}
