/*
 * Shows the genre page from bundled assets in a WebView with JavaScript and DOM storage enabled,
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

public class Genre extends Activity
{

	private WebView webView_genre;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genre);
		String par = getIntent().getStringExtra("PAR");
		webView_genre = findViewById(R.id.webview_genre);
		WebSettings webSettings = webView_genre.getSettings();
		webSettings.setUserAgentString("nekouser");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView_genre.setWebViewClient(new WebViewClient()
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
		webView_genre.addJavascriptInterface(new WebviewInterface(this), "Android");
		// PAR is appended verbatim to the asset path, so it must carry the page's own query text;
		// a missing extra appends null.
		webView_genre.loadUrl("file:///android_asset/genre.html" + par);
	}

}
