/*
 * Checks the URL builders of ServerHelper. A bare URL gets the filler query "?1=1", and each map
 * entry is then appended as "&key=value" in the map's iteration order.
 */
package com.weltatec.usap.officiel;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerHelperTest {

	@Test
	public void urlWithoutParamsGetsTheFillerQuery() {
		assertEquals("a?1=1", ServerHelper.generateUrlWithoutParams("a"));
	}

	@Test
	public void urlWithParamsAppendsEachInMapOrder() {
		// LinkedHashMap fixes the order x then y that the expected string needs.
		Map<String, String> params = new LinkedHashMap<>();
		params.put("x", "1");
		params.put("y", "b");
		assertEquals("a?1=1&x=1&y=b", ServerHelper.generateUrlWithParams("a?1=1", params));
		// An empty map and a null map must both leave the URL unchanged.
		assertEquals("a?1=1", ServerHelper.generateUrlWithParams("a?1=1", Collections.emptyMap()));
		assertEquals("a?1=1", ServerHelper.generateUrlWithParams("a?1=1", null));
	}
}
