/*
 * Shows a promotional screen with a toolbar, up navigation and one button that opens a fixed URI
 * from Constants through an ACTION_VIEW intent, leaving the choice of app to the system.
 */
package com.solbevik.gethelpnow.ui.appAd

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.solbevik.gethelpnow.Constants
import com.solbevik.gethelpnow.R

class AppAdActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_ad)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // An empty title keeps the toolbar free of text.
        title = ""

        findViewById<Button>(R.id.ctaButton).setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Constants.shared.myStrengthUri
                )
            )
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
