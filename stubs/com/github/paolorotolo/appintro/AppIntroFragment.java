// Stand-in for AppIntro (plain slide): AppIntro is served as an AAR whose layouts and support-library host this build does not merge
package com.github.paolorotolo.appintro;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A slide with a title, an image and a text on a background colour. */
public class AppIntroFragment extends Fragment {
    public static AppIntroFragment newInstance(String title, String text, int imageResId, int bgColour) {
        AppIntroFragment slide = new AppIntroFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("text", text);
        args.putInt("image", imageResId);
        args.putInt("colour", bgColour);
        slide.setArguments(args);
        return slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        Context context = getActivity();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(args.getInt("colour"));
        TextView title = new TextView(context);
        title.setText(args.getString("title"));
        title.setTextSize(28);
        ImageView image = new ImageView(context);
        image.setImageResource(args.getInt("image"));
        TextView text = new TextView(context);
        text.setText(args.getString("text"));
        layout.addView(title);
        layout.addView(image);
        layout.addView(text);
        return layout;
    }
}
