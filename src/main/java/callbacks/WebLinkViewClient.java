package callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import rendanix.traditionalcouplephotosuit.Activity.WebActivity;

public class WebLinkViewClient extends WebViewClient {
    public final WebActivity activity;

    public WebLinkViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // http and https pages stay inside the WebView. Any other scheme, such as mailto:, goes to
        // the system as an ACTION_VIEW intent, or to a toast when no app takes it.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app can open this link", Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // A load error only shows the WebView's description in a short toast; the page is left as
        // it is.
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
    }
}
