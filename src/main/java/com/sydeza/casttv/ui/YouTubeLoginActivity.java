/*
 * Signs a user in to YouTube with an OAuth authorization-code flow inside an embedded WebView.
 * onCreate loads the authorization page. When the page navigates to the redirect URI, the client
 * intercepts it, takes the code from the query and posts it to the token endpoint on a background
 * thread. The access token, refresh token and computed expiry from the reply are saved to private
 * preferences. The user's own channel is then fetched and its title shown in a toast. Failures in
 * either request are printed, and token failures also reach the user as a toast.
 */
package com.sydeza.casttv.ui;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sydeza.casttv.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class YouTubeLoginActivity extends AppCompatActivity {


    /**
     * Sent in both the authorization URL and the token request, together with a redirect URI that
     * must match in both.
     */
    private static final String CLIENT_ID = "YOUR_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Any navigation starting with this prefix is treated as the login result instead of being
     * loaded.
     */
    private static final String REDIRECT_URI = "com.googleusercontent.apps.com.sydeza.casttv:/oauth2redirect";
    private static final String SCOPE = "https://www.googleapis.com/auth/youtube";

    private WebView webView;


    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The sign-in pages need JavaScript and DOM storage turned on.
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Returning true stops the WebView from loading the redirect; returning false lets
                // every other URL load normally.
                if (url.startsWith(REDIRECT_URI)) {
                    handleAuthRedirect(url);
                    return true;
                }
                return false;
            }
        });
    }

    private void startLogin() {
        // access_type=offline combined with prompt=consent asks the server for a refresh token
        // alongside the access token.
        String authUrl = "https://accounts.google.com/o/oauth2/v2/auth" +
                "?client_id=" + CLIENT_ID +
                "&redirect_uri=" + REDIRECT_URI +
                "&response_type=code" +
                "&scope=" + SCOPE +
                "&access_type=offline" +
                "&prompt=consent";

        webView.loadUrl(authUrl);
    }

    private void handleAuthRedirect(String url) {
        Uri uri = Uri.parse(url);
        String code = uri.getQueryParameter("code");

        // A redirect without a code carries an error parameter instead; if that is missing too,
        // the toast shows null.
        if (code != null) {
            startTokenExchange(code);
        } else {
            String error = uri.getQueryParameter("error");
            Toast.makeText(this, "登录失败: " + error, Toast.LENGTH_SHORT).show();
        }
    }

    private void startTokenExchange(String code) {
        // Network calls may not run on the main thread, so the exchange runs on a new plain
        // thread, and UI work is posted back with runOnUiThread.
        new Thread(() -> requestAccessToken(code)).start();
    }

    private void requestAccessToken(String code) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL("https://oauth2.googleapis.com/token");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);

            String params = "code=" + URLEncoder.encode(code, "UTF-8") +
                    "&client_id=" + CLIENT_ID +
                    "&redirect_uri=" + REDIRECT_URI +
                    "&grant_type=authorization_code";

            OutputStream os = connection.getOutputStream();
            os.write(params.getBytes());
            os.flush();
            os.close();

            // An error status makes getInputStream throw, which sends control to the catch block.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) response.append(line);
            reader.close();

            JSONObject json = new JSONObject(response.toString());
            String accessToken = json.getString("access_token");
            // getString throws when the reply has no refresh_token; the tokens are then not saved
            // and the failure toast appears.
            String refreshToken = json.getString("refresh_token");
            long expiresIn = json.getLong("expires_in");

            // 保存凭证
            saveTokens(accessToken, refreshToken, expiresIn);

            // 获取用户信息
            fetchChannelTitle(accessToken);

        } catch (Exception e) {
            // Any failure is printed and reported to the user.
            e.printStackTrace();
            // fetchChannelTitle catches its own errors, so a failed channel lookup never reaches
            // this toast.
            runOnUiThread(() -> Toast.makeText(this, "登录失败: " + e.getMessage(), Toast.LENGTH_SHORT).show());

        } finally {
            // The connection is disconnected on every path, including after parse errors.
            if (connection != null) connection.disconnect();
        }
    }

    private void saveTokens(String accessToken, String refreshToken, long expiresIn) {
        SharedPreferences prefs = getSharedPreferences("youtube_auth", MODE_PRIVATE);
        // Expiry is stored as wall-clock milliseconds: expires_in of 3599 saved at time T gives T
        // + 3,599,000. apply writes to disk asynchronously.
        prefs.edit()
                .putString("access_token", accessToken)
                .putString("refresh_token", refreshToken)
                .putLong("expires_at", System.currentTimeMillis() + expiresIn * 1000)
                .apply();
    }

    private void fetchChannelTitle(String accessToken) {
        try {
            // mine=true limits the result to the channel owned by the token's user.
            URL url = new URL("https://www.googleapis.com/youtube/v3/channels?part=snippet&mine=true");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Authorization", "Bearer " + accessToken);

            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

            StringBuilder json = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) json.append(line);
            reader.close();
            conn.disconnect();

            JSONObject jsonObject = new JSONObject(json.toString());
            JSONArray items = jsonObject.getJSONArray("items");

            // An empty items array shows no toast.
            if (items.length() > 0) {
                String channelTitle = items.getJSONObject(0).getJSONObject("snippet").getString("title");
                String channelId = items.getJSONObject(0).getString("id");
                // Only the first channel's title is shown, and it is posted back to the UI thread.
                runOnUiThread(() -> showLoginToast(channelTitle));
            }
        } catch (Exception e) {
            // Errors here are only printed; the user sees no toast, and the tokens already saved
            // stay in place.
            e.printStackTrace();
        }
    }

    private void showLoginToast(String username) {
        Toast.makeText(this, "登录成功: " + username, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        webView = findViewById(R.id.webView);
        // The client must be in place before the first load, or the redirect would not be caught.
        setupWebView();
        startLogin(); // 👉 启动登录
    }
}
