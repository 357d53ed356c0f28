package priteRex.Classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.landmarkinteractive.fboapps.MainActivity;
import com.landmarkinteractive.fboapps.TestApp;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lead form's jobs that run on the device alone: the last lead, the cache, the tablet rule. */
@RunWith(RobolectricTestRunner.class)
public class LeadFormDeviceTest {

	private MainActivity activity;

	@Before
	public void start() {
		activity = TestApp.start();
	}

	@Test
	public void theLastLeadIsKeptOnTheDevice() {
		LeadFormClass.saveLastLead(activity, "Ada", "Lovelace", "ada@example.com", "60601",
				"312-555-0100", "2", "0", "1021", "1", "1 Main St", "single", "US", "IL");
		LeadFormClass.setLastLeadEmail(activity, "ada@new.example.com");
		LeadFormClass.setNewsLetter(activity);

		LeadFormClass form = new LeadFormClass();
		assertEquals("ada@new.example.com", LeadFormClass.getLastLeadEmail(activity));
		assertEquals("true", LeadFormClass.getNewsLetter(activity));
		assertEquals("Ada", form.getLastLeadFirstName(activity));
		assertEquals("1 Main St", form.getLastAddress(activity));
		assertEquals("IL", form.getLastLeadState(activity));
	}

	@Test
	public void theGettersGiveEmptyWithNothingStoredOrNoContext() {
		LeadFormClass form = new LeadFormClass();
		assertEquals("", form.getLastLeadFirstName(activity));
		assertEquals("", form.getLastAddress(activity));
		assertEquals("", LeadFormClass.getNewsLetter(activity));
		assertEquals("", form.getLastLeadFirstName(null));
		assertEquals("", LeadFormClass.getLastLeadEmail(null));
		assertEquals("", form.getLastLeadState(null));
	}

	@Test
	public void deleteCacheRemovesNestedFoldersAndFiles() throws Exception {
		File cache = activity.getCacheDir();
		File nested = new File(cache, "images/thumbs");
		assertTrue(nested.mkdirs());
		try (FileWriter writer = new FileWriter(new File(nested, "a.png"))) {
			writer.write("x");
		}
		new File(cache, "top.txt").createNewFile();

		LeadFormClass.deleteCache(activity);

		assertFalse(cache.exists());
		assertFalse(LeadFormClass.deleteDir(null));
		assertFalse(LeadFormClass.deleteDir(new File(cache, "gone")));
	}

	@Test
	public void aPhoneScreenIsNoTablet() {
		// Robolectric's default screen: 320 x 470 dp at 160 dpi, a 3.6 inch diagonal.
		assertFalse(LeadFormClass.isTablet(activity));
		assertFalse(LeadFormClass.isTablet(activity.getApplicationContext()));
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp-mdpi")
	public void aTenInchScreenIsATablet() {
		assertTrue(LeadFormClass.isTablet(activity));
		assertTrue(LeadFormClass.isTablet(activity.getApplicationContext()));
	}
}
