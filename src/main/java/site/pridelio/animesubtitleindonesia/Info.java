/*
 * Shows the info page from bundled assets in a WebView with JavaScript and DOM storage enabled,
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

public class Info extends Activity
{

	private WebView webView_info;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		String par = getIntent().getStringExtra("PAR");
		webView_info = findViewById(R.id.webview_info);
		WebSettings webSettings = webView_info.getSettings();
		webSettings.setUserAgentString("nekouser");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView_info.setWebViewClient(new WebViewClient()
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
		webView_info.addJavascriptInterface(new WebviewInterface(this), "Android");
		// PAR is appended as-is to the asset path, so it must supply the page's query text; a
		// missing extra appends null.
		webView_info.loadUrl("file:///android_asset/info.html" + par);
	}

}
