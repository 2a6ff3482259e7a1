/*
 * Shows a full-screen image and reacts to taps, driven by two intent extras its starter sets. The
 * image shown is the drawable in imageResId. Tapping it opens url with ACTION_VIEW, and the close
 * button finishes the screen.
 */
package voiceapp.alicecommands.control.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import voiceapp.alicecommands.R;

/**
 * Full-screen house ad started by YandexMarketInterstitial: the image opens the link, the close
 * button finishes the screen.
 */
public class YandexMarketActivity extends BasicActivity
{
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yandex_market);

        final String url = getIntent().getStringExtra("url");
        final ImageView marketImage = findViewById(R.id.img_market);
        // A missing imageResId extra reads as 0.
        marketImage.setImageResource(getIntent().getIntExtra("imageResId", 0));
        // url is read once at creation and captured by the lambda, so every tap opens the same
        // link.
        marketImage.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    public void onCloseClick(final View view)
    {
        finish();
    }
}
