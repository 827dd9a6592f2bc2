/*
 * Shows an episode page from bundled HTML assets in a WebView and, in parallel, asks a remote
 * endpoint whether to show a banner ad. onCreate configures the WebView, closes the activity when
 * the page navigates to an exit page, then starts ShowAds. ShowAds fetches a JSON flag off the
 * main thread and, back on the UI thread, loads the banner only when the flag is true and no VPN
 * transport is active. A click that leaves the app starts StoreClick, which reports it to the same
 * endpoint with a click parameter.
 */
package site.pridelio.animesubtitleindonesia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class Episode extends Activity
{

	private WebView webView_episode;
	private ConnectivityManager connectivityManager;
	private AdView banner_episode;
	private AdRequest adRequest;
	/**
	 * Shared by both tasks; StoreClick appends a query string to it.
	 */
	private String store_ip_url = "https://api.example/api/anime/v1/store_ip.php";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.episode);
		// Kept in a field so ShowAds.onPostExecute can run the VPN check later on the UI thread.
		connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		String par = getIntent().getStringExtra("PAR");
		webView_episode = findViewById(R.id.webview_episode);
		WebSettings webSettings = webView_episode.getSettings();
		webSettings.setUserAgentString("nekouser");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView_episode.setWebViewClient(new WebViewClient()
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
		// Exposes WebviewInterface to page scripts under the name Android; an added interface
		// becomes visible only from the next page load, hence it comes before loadUrl.
		webView_episode.addJavascriptInterface(new WebviewInterface(this), "Android");
		// The PAR extra is appended verbatim to the asset path; if the extra is absent, Java
		// string concatenation appends the text null.
		webView_episode.loadUrl("file:///android_asset/episode.html" + par);
		new ShowAds().execute();
	}
	
	/**
	 * Returns true when the active network reports a VPN transport; any exception thrown here
	 * reaches the catch in ShowAds.onPostExecute, which then skips the ad.
	 */
	boolean isVPN(ConnectivityManager conMgr) {
    	Network network = conMgr.getActiveNetwork();
    	NetworkCapabilities capabilities = conMgr.getNetworkCapabilities(network);
    	return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
	
	public class ShowAds extends AsyncTask<String, String, String>
    {
		@Override
		protected String doInBackground(String... params)
		{
			HttpsURLConnection c = null;
			try
			{
				URL url = new URL(store_ip_url);
				c = (HttpsURLConnection) url.openConnection();
				// 90000 ms, so a stalled server can hold the task for up to 90 s on connect and
				// again on read.
				c.setReadTimeout(90000);
				c.setConnectTimeout(90000);
				c.setRequestMethod("GET");
				c.setDoOutput(false);
				if (c.getResponseCode() == HttpsURLConnection.HTTP_OK)
				{
					BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream(), "utf-8"));
					StringBuffer s = new StringBuffer("");
					String l = "";
					while ((l = br.readLine()) != null)
					{
						s.append(l);
					}
					br.close();
					// Lines are joined without separators, which JSON parsing tolerates.
					return s.toString();
				}
			}
			catch (Exception e)
			{
			}
			finally
			{
				if (c != null)
				{
					c.disconnect();
				}
			}
			// Reached on a non-200 response or any exception; this text is not JSON, so
			// onPostExecute throws and no ad is loaded.
			return "failed";
		}

		@Override
		protected void onPostExecute(String res)
		{
			try
			{
				JSONObject data = new JSONObject(res);
				// getBoolean throws if the key is missing, which also ends with no ad loaded.
				if (data.getBoolean("ads"))
				{
					if (!isVPN(connectivityManager))
					{
						MobileAds.initialize(Episode.this, new OnInitializationCompleteListener()
							{
								@Override
								public void onInitializationComplete(InitializationStatus initializationStatus)
								{
								}								
							});
						banner_episode = findViewById(R.id.banner_episode);
						adRequest = new AdRequest.Builder().build();
						banner_episode.setAdListener(new AdListener(){
								@Override
								public void onAdLeftApplication()
								{
									// Report the click, then hide the banner so it is not shown
									// again in this activity.
									new StoreClick().execute();
									banner_episode.setVisibility(View.GONE);
								}
								
						});
						banner_episode.loadAd(adRequest);
					}
				}
			}
			catch (Exception e)
			{
				
			}
		}
		
	}
	
	public class StoreClick extends AsyncTask<String, String, String>
    {
		
		@Override
		protected String doInBackground(String... params)
		{
			HttpsURLConnection c = null;
			try
			{
				// Same endpoint with click=true; the response is returned but nothing consumes it,
				// since this task has no onPostExecute.
				URL url = new URL(store_ip_url + "?click=true");
				c = (HttpsURLConnection) url.openConnection();
				c.setReadTimeout(90000);
				c.setConnectTimeout(90000);
				c.setRequestMethod("GET");
				c.setDoOutput(false);
				if (c.getResponseCode() == HttpsURLConnection.HTTP_OK)
				{
					BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream(), "utf-8"));
					StringBuffer s = new StringBuffer("");
					String l = "";
					while ((l = br.readLine()) != null)
					{
						s.append(l);
					}
					br.close();
					return s.toString();
				}
			}
			catch (Exception e)
			{
			}
			finally
			{
				if (c != null)
				{
					c.disconnect();
				}
			}
			return "failed";
		}
		
	}
	
}
