/*
 * Tests StartActivity's launch flow against the local server. On a first launch the privacy dialog
 * shows. Accepting it must store consent, the audit state in both SPUtils stores and the shield
 * list, and must send two config queries. It must also start MainActivity and finish
 * StartActivity. Once consent is stored, a later launch goes straight to MainActivity with no
 * dialog. deviceNo decrypts each request's common_data with the test private key to check that it
 * carries this device's id.
 */
package com.dy.zmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dy.zmt.mpv.activities.StartActivity;
import com.dy.zmt.mpv.dialog.PrivacyDialog;
import com.dy.zmt.tool.CommonUtils;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.Duration;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import stubs.server.BackendServer;

/** Launch: accepting the privacy dialog stores consent, audit state and shield list, then opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void acceptingPrivacyStoresConfigFromBackendAndOpensMain() throws Exception {
        BackendServer server = TestSupport.backend();
        // Counts the config requests already recorded, because the server is shared across tests;
        // only this launch's requests are checked later.
        int before = server.received("zmtserver//config/query").size();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The latest dialog must be the privacy dialog, and it must still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("privacy dialog shown", dialog instanceof PrivacyDialog && dialog.isShowing());

        dialog.findViewById(R.id.dialog_pri_btn).performClick();
        // Each poll advances the main looper by 100 ms so delayed posts run. Polling stops once a
        // start is queued; peek leaves the start in the queue for the read that follows.
        TestSupport.waitUntil("MainActivity opened", 10000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // StartActivity finishes itself after starting MainActivity.
        assertTrue(activity.isFinishing());

        // one_opne_app becomes 1 on consent; the default 0 is returned only if nothing was stored.
        assertEquals("1", com.dy.sniffings.utils.SPUtils.getData("one_opne_app", "0"));
        // The audit state 0 is written to both SPUtils stores.
        assertEquals("0", com.blankj.utilcode.util.SPUtils.getInstance().getString("audit_state_zmt"));
        assertEquals("0", com.dy.sniffings.utils.SPUtils.getData("audit_state_zmt", null));
        // Compared as parsed JSON, so spacing and formatting do not matter.
        assertEquals(JsonParser.parseString("[\"违禁词\",\"赌博\"]"),
                JsonParser.parseString(com.dy.sniffings.utils.SPUtils.getData("shield_data", "")));

        // both queries reached the stand-in, each carrying the consented device id in common_data
        List<Map<String, String>> posts = server.received("zmtserver//config/query");
        // Keeps only this launch's requests: exactly two, with the audit state first and the
        // shield list second.
        posts = posts.subList(before, posts.size());
        assertEquals(2, posts.size());
        assertEquals("audit_state", posts.get(0).get("key"));
        assertEquals("shield_data", posts.get(1).get("key"));
        for (Map<String, String> post : posts) {
            // Each common_data decrypts to JSON whose deviceNo equals CommonUtils.getDevice_id().
            assertEquals(CommonUtils.getDevice_id(), deviceNo(post.get("common_data")));
        }
    }

    @Test
    public void laterLaunchWithConsentSkipsDialog() {
        TestSupport.backend();
        // Consent already recorded.
        com.dy.sniffings.utils.SPUtils.putData("one_opne_app", "1");
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.waitUntil("MainActivity opened", 10000, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        // A null latest dialog means no dialog was shown during this test.
        assertTrue("no privacy dialog", ShadowDialog.getLatestDialog() == null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Decrypts common_data with the test's private key and returns the deviceNo it carries. */
    static String deviceNo(String commonData) throws Exception {
        String pem;
        // Reads the PKCS#8 PEM key from the test classpath.
        try (InputStream in = StartFlowTest.class.getResourceAsStream("/rsa_private_key.pem")) {
            pem = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
        }
        // Removes the BEGIN and END lines; the MIME decoder skips the line breaks left in the
        // body.
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[A-Z ]+-----", ""));
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        // RSA with PKCS#1 v1.5 padding, decrypting with the private key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] data = Base64.getDecoder().decode(commonData);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Decrypts 256-byte blocks, the ciphertext size of a 2048-bit key, and joins the
        // plaintexts. For example, 512 bytes of input give two blocks, at offsets 0 and 256.
        for (int off = 0; off < data.length; off += 256) {
            out.write(cipher.doFinal(data, off, Math.min(256, data.length - off)));
        }
        // Parses the joined plaintext as UTF-8 JSON and returns its deviceNo.
        return JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject().get("deviceNo").getAsString();
    }
}
