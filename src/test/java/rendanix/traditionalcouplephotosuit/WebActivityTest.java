/*
 * Checks that the web screen loads AppConfig.webUrl, and that its WebLinkViewClient lets the
 * WebView load http and https links itself. Links with other schemes are handed to an outside app
 * through ACTION_VIEW. When checkActivities leaves nothing able to resolve a mailto link, the
 * client still reports the link as handled and shows a toast. A load error is shown as a toast
 * containing the error description.
 */
package rendanix.traditionalcouplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import callbacks.WebLinkViewClient;
import common.AppConfig;
import rendanix.traditionalcouplephotosuit.Activity.WebActivity;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Test
    public void loadsTheWebPageKeepsWebLinksAndSendsOtherSchemesOut() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals(AppConfig.webUrl, shadowOf(web.webView).getLastLoadedUrl());

        WebLinkViewClient client = (WebLinkViewClient) shadowOf(web.webView).getWebViewClient();
        // A false return means the WebView loads the link itself.
        assertFalse(client.shouldOverrideUrlLoading(web.webView, "https://rendanix.example/more"));
        assertFalse(client.shouldOverrideUrlLoading(web.webView, "http://rendanix.example/more"));
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "mailto:help@rendanix.example"));
        Intent out = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("mailto:help@rendanix.example", out.getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web.webView, "mailto:help@rendanix.example"));
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());

        client.onReceivedError(web.webView, -2, "net::ERR_NAME_NOT_RESOLVED", AppConfig.webUrl);
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }
}
