/*
 * Runs one table of inputs against both phone checks of AppVersionHelper. Each row gives the
 * expected result of isValidPhone and then of isMobileNo.
 */
package com.torlatro.fffccc.mine.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The phone rules of login (any 11 digits from 1) and of a new bound phone (mainland mobile ranges 13x-19x). */
public class AppVersionHelperTest {

    @Test
    public void phoneChecks() {
        // The rows cover wrong lengths of 10 and 12 digits, a first digit other than 1, a letter,
        // a leading space, an empty string and null. Both checks must return false for each of
        // these without throwing.
        Object[][] cases = {
                // phone, isValidPhone, isMobileNo
                {"13725000000", true, true},
                {"19912345678", true, true},
                {"12725000000", true, false},
                {"10000000000", true, false},
                {"1372500000", false, false},
                {"137250000001", false, false},
                {"23725000000", false, false},
                {"1372500000a", false, false},
                {" 13725000000", false, false},
                {"", false, false},
                {null, false, false},
        };
        for (Object[] c : cases) {
            String phone = (String) c[0];
            // Each message names the check and the input, so a failure points at its row.
            assertEquals("isValidPhone " + phone, c[1], AppVersionHelper.isValidPhone(phone));
            assertEquals("isMobileNo " + phone, c[2], AppVersionHelper.isMobileNo(phone));
        }
    }
}
