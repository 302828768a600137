/*
 * Shows the About screen by inflating its layout into the given container without attaching it,
 * since the fragment manager adds the returned view itself; it keeps no state.
 */
package com.solbevik.gethelpnow.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solbevik.gethelpnow.BaseFragment
import com.solbevik.gethelpnow.R

/**
 * The About screen, opened from the drawer.
 */
class AboutFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about, container, false)
    }
}
