/*
 * Checks that OaidProvider returns the id a registered content provider answers for getOAID when
 * the answer's code is 0. It also checks that the empty string comes back when no provider is
 * registered, when the code is nonzero, or when the call throws. Two static fields, set before
 * each query, steer what the provider answers.
 */
package com.ishumei.oaid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OaidProviderTest {
    /**
     * These are static because Robolectric builds the provider itself, so the test shares state
     * with it only through these fields.
     */
    private static int code;
    private static boolean fails;

    /** The vendor's identity provider, as the device has it. */
    public static class IdentityProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (fails) {
                throw new SecurityException("not allowed");
            }
            Bundle bundle = new Bundle();
            bundle.putInt("code", code);
            // Only the method getOAID gets an id; any other method gets null alongside the code.
            bundle.putString("id", "getOAID".equals(method) ? "oaid-7f3a" : null);
            return bundle;
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final OaidProvider provider = new OaidProvider(RuntimeEnvironment.getApplication());

    @Test
    public void getOaidAsksTheVendorsProvider() {
        Robolectric.setupContentProvider(IdentityProvider.class, "cn.nubia.identity");
        code = 0;
        fails = false;

        assertEquals("oaid-7f3a", provider.getOaid());
    }

    @Test
    public void anythingButCodeZeroGivesEmpty() {
        // This runs before any provider is registered in this test, so the empty string here
        // covers the case of no provider.
        assertEquals("", provider.getOaid());

        Robolectric.setupContentProvider(IdentityProvider.class, "cn.nubia.identity");
        code = 1;
        fails = false;
        assertEquals("", provider.getOaid());

        code = 0;
        // The provider throws SecurityException, and getOaid still answers empty instead of
        // failing.
        fails = true;
        assertEquals("", provider.getOaid());
    }
}
