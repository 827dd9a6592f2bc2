/*
 * Shows the app's start page from the bundled assets in a WebView with JavaScript, DOM storage, a
 * fixed user agent and a bridge object named "Android". Any page load whose URL contains exit.html
 * closes the activity.
 */
package site.pridelio.animesubtitleindonesia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MainActivity extends Activity
{

	private WebView webView_main;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		webView_main = findViewById(R.id.webview_main);
		WebSettings webSettings = webView_main.getSettings();
		webSettings.setUserAgentString("nekouser");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView_main.setWebViewClient(new WebViewClient()
			{
				@Override
				public void onPageStarted(WebView webView, String url, Bitmap favicon)
				{
					if (url.matches("(.*)exit.html(.*)"))
					{
						finish();
					}
				}

			});
		// Registered before loadUrl so the first page's scripts can already reach the bridge as
		// Android.
		webView_main.addJavascriptInterface(new WebviewInterface(this), "Android");
		webView_main.loadUrl("file:///android_asset/main.html");
	}

}
