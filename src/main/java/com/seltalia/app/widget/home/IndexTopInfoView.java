/*
 * Shows a weather icon and a line of location and temperature text at the top of the home screen.
 * init finds both views and tints the icon white once. setWeatherData loads the icon through Glide
 * and writes the text.
 */
package com.seltalia.app.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.seltalia.app.R;
import com.seltalia.app.model.response.WeatherResponseData;
import com.seltalia.app.util.GlideApp;

public class IndexTopInfoView extends ConstraintLayout {

    private ImageView weatherIv;
    private TextView locationAndTempTv;

    public IndexTopInfoView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = ViewGroup.inflate(getContext(), R.layout.view_home_top_info, this);
        weatherIv = view.findViewById(R.id.weatherIv);
        // The white color filter stays on the ImageView, so every icon Glide loads later is drawn
        // white.
        weatherIv.setColorFilter(Color.WHITE);
        locationAndTempTv = view.findViewById(R.id.locationAndTempTv);
    }

    public void setWeatherData(WeatherResponseData data, String location) {
        GlideApp.with(getContext()).load(data.icon).into(weatherIv);
        // Location and temperature are joined with no separator and followed by " °C"; e.g. a
        // location of "X" and a temperature of 25 give "X25 °C".
        locationAndTempTv.setText(new StringBuffer().append(location).append(data.temperature).append(" \u00B0C"));
    }

    public IndexTopInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndexTopInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
