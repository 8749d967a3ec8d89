/*
 * Activity for the sound recorder library that only inflates its main layout when it is created
 * and keeps no state.
 */
package com.library.ralbetec.babybus.soundrecorderlibrary;

import android.app.Activity;
import android.os.Bundle;

import com.ralbetec.babybus.soundrecorderlibrary.R;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.babybus_soundrecorder_library_activity_main);
    }


}
