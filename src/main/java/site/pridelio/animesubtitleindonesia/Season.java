/*
 * Shows the season page from bundled assets in a WebView with JavaScript and DOM storage enabled,
 * exposing WebviewInterface to page scripts as Android. A navigation to any URL matching exit.html
 * finishes the activity.
 */
package site.pridelio.animesubtitleindonesia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Season extends Activity
{

	private WebView webView_season;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.season);
		String par = getIntent().getStringExtra("PAR");
		webView_season = findViewById(R.id.webview_season);
		WebSettings webSettings = webView_season.getSettings();
		webSettings.setUserAgentString("nekouser");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView_season.setWebViewClient(new WebViewClient()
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
		webView_season.addJavascriptInterface(new WebviewInterface(this), "Android");
		// PAR is appended verbatim to the asset path, so it must carry the page's own query text;
		// a missing extra appends null.
		webView_season.loadUrl("file:///android_asset/season.html" + par);
	}

}
