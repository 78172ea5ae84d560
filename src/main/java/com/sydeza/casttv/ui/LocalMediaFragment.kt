/*
 * Hosts the image, video and audio lists under a bottom navigation bar that is wired to the child
 * NavHostFragment's controller.
 */
package com.sydeza.casttv.ui

import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI

class LocalMediaFragment : BaseFragment<FragmentLocalMediaBinding>() {

    override fun initData() {}

    override fun initView() {
        val navHostFragment =
            childFragmentManager.findFragmentById(ViewIds.fragment_container_view) as NavHostFragment
        val navController = navHostFragment.navController

        // A null tint list turns off tinting, so the menu icons keep their own colours.
        binding.bottomNavigationView.itemIconTintList = null
        NavigationUI.setupWithNavController(binding.bottomNavigationView, navController)
        // Replaces the listener set by setupWithNavController. Each of the three known ids
        // navigates through NavigationUI. Because it returns true for every item, any tapped item
        // is marked as selected.
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            when (item.itemId) {
                ViewIds.localImageFragment -> {
                    AppLog.log("LocalMediaFragment", "====localImageFragment====")
                    NavigationUI.onNavDestinationSelected(item, navController)
                }

                ViewIds.localVideoFragment -> {
                    NavigationUI.onNavDestinationSelected(item, navController)
                }

                ViewIds.localAudioFragment -> {
                    NavigationUI.onNavDestinationSelected(item, navController)
                }
            }
            true
        }
    }
}
