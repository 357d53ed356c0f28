package com.landmarkinteractive.fboapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import priteRex.Objects.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startReachesTheActivityAndItsResources() {
		MainActivity activity = TestApp.start();

		assertSame(activity, MainActivity.getActivity());
		assertEquals(Config.WEBSERVICE_URL, MainActivity.urlPrefix);
		assertEquals("", activity.token);
		assertEquals("http://geo.example/lookup/geo?token=",
				activity.getString(com.zenrenor.digitalelementsdk.R.string.geoPre));
	}
}
