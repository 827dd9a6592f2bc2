/*
 * Loads a streaming page from assets, then fetches stream details for the same PAR string from a
 * remote API and swaps in a success or failure page. onCreate decodes the Base64 host field into
 * the API base URL before starting the task that reads it, so that order matters. GetDataStreaming
 * requests host plus PAR off the main thread, and onPostExecute parses the JSON and passes video
 * and download to streaming_success.html as query parameters.
 */
package site.pridelio.animesubtitleindonesia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class Stream extends Activity
{

	private WebView webView_stream;
	/**
	 * Used for the asset URLs and for the API URL, so the same text is appended both to a file
	 * path and to host.
	 */
	private String par;
	private String host = "aHR0cHM6Ly9lbWlsaWFvc3Quc2l0ZS9hcGkvbmVrb25pbWUvdjEvc3RyZWFtaW5nX2FqYXgucGhw";
	private String video;
	private String download;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stream);
		par = getIntent().getStringExtra("PAR");
		final byte[] decoded = Base64.decode(host, Base64.DEFAULT);
        // Replaces the encoded text with its decoded form using the platform default charset;
        // GetDataStreaming reads host afterwards, so this must run before execute.
        host = new String(decoded);
		webView_stream = findViewById(R.id.webview_stream);
		WebSettings webSettings = webView_stream.getSettings();
		webSettings.setUserAgentString("nekouser");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView_stream.setWebViewClient(new WebViewClient()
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
		webView_stream.addJavascriptInterface(new WebviewInterface(this), "Android");
		webView_stream.loadUrl("file:///android_asset/streaming.html" + par);
		new GetDataStreaming().execute();
	}
	
	public class GetDataStreaming extends AsyncTask<String, String, String>
    {
		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected String doInBackground(String... params)
		{
			HttpsURLConnection c = null;
			try
			{
				// The PAR text is appended directly, so it must already hold its own query syntax.
				URL url = new URL(host + par);
				c = (HttpsURLConnection) url.openConnection();
				c.setReadTimeout(90000);
				c.setConnectTimeout(90000);
				c.setRequestProperty("User-Agent", "nekouser");
				c.setRequestMethod("GET");
				c.setDoOutput(false);
				if (c.getResponseCode() == HttpsURLConnection.HTTP_OK)
				{
					BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
					StringBuffer s = new StringBuffer("");
					String l = "";
					// only the first line of the response is read
					if ((l = br.readLine()) != null)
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
			// A failure yields valid JSON with a non-success status, so onPostExecute shows the
			// failure page instead of throwing.
			return "{\"status\":\"failed\"}";
		}

		@Override
		protected void onPostExecute(String res)
		{
			try
			{
				JSONObject data = new JSONObject(res);
				String status = data.getString("status");
				if (status.equals("success"))
				{
					video = data.getString("video");
					download = data.getString("download");
					webView_stream.loadUrl("_blank");
					// Uri.encode escapes the values so characters such as & or = inside them do
					// not split the query string.
					webView_stream.loadUrl("file:///android_asset/streaming_success.html" + par + "&video=" + Uri.encode(video) + "&download=" + Uri.encode(download));
				}
				else
				{
					webView_stream.loadUrl("_blank");
					webView_stream.loadUrl("file:///android_asset/streaming_failed.html" + par);
				}
			}
			catch (Exception e)
			{
				// A success response missing video or download, or a body that is not JSON, ends
				// here as a short toast showing the exception.
				Toast.makeText(Stream.this, e.toString(), Toast.LENGTH_SHORT).show();
			}
		}
    }
	
}
