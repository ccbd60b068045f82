/*
 * Applies and remembers the user's look, which has two parts: a colour theme and a night-mode
 * choice. Styles covers both kinds. apply(context, style) turns a colour into a theme resource on
 * one context and turns a night-mode entry into AppCompat's process-wide default. save stores
 * night-mode entries and colour entries under separate keys of the "my style" preference file, so
 * one of each is kept. apply(context) replays both at start-up, and it must run before views are
 * inflated for the theme to reach them.
 */
package com.torlelio.fuelconsumption

import android.content.Context
import android.content.res.Configuration

import androidx.appcompat.app.AppCompatDelegate

class MyStyle {
    companion object {
        /**
         * The string is the value written to preferences and compared on reading, so changing one
         * orphans choices that are already saved.
         */
        enum class Styles(val string: String) {
            Blue      ("blue"),
            Lime      ("lime"),
            Brown     ("brown"),
            Pink      ("pink"),
            Purple    ("purple"),
            Navy      ("navy"),
            Chocolate ("chocolate"),
            Charcoal  ("charcoal"),
            ForcedLight("forced light"),
            ForcedDark("forced dark"),
            ForcedRelease("forced release"),
        }

        private const val SHARED_PREFERENCE_NAME = "my style"
        private const val SP_MODE_NIGHT          = "mode night"
        private const val SP_STYLE               = "style"

        /**
         * setTheme only affects the passed context and views inflated from it afterwards, whereas
         * setDefaultNightMode changes the default for every AppCompat activity in the process.
         */
        fun apply(context: Context, style: Styles) {
            when(style) {
                Styles.Blue                 -> context.setTheme(R.style.Theme_blue)
                Styles.Lime                 -> context.setTheme(R.style.Theme_lime)
                Styles.Brown                -> context.setTheme(R.style.Theme_brown)
                Styles.Pink                 -> context.setTheme(R.style.Theme_pink)
                Styles.Purple               -> context.setTheme(R.style.Theme_purple)
                Styles.Navy                 -> context.setTheme(R.style.Theme_navy)
                Styles.Chocolate            -> context.setTheme(R.style.Theme_chocolate)
                Styles.Charcoal             -> context.setTheme(R.style.Theme_charcoal)

                Styles.ForcedLight          -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                Styles.ForcedDark           -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                Styles.ForcedRelease        -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }


        /**
         * Night mode is applied before the colour. A key that was never saved reads as null,
         * matches no branch and leaves the current setting untouched. The return value is the raw
         * stored colour string, or an empty string when none has been saved.
         */
        fun apply(context: Context): String {
            val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
            when(sharedPreferences.getString(SP_MODE_NIGHT, null)) {
                Styles.ForcedLight.string -> apply(context, Styles.ForcedLight)
                Styles.ForcedDark.string  -> apply(context, Styles.ForcedDark )
                Styles.ForcedRelease.string -> apply(context, Styles.ForcedRelease)
            }
            when(sharedPreferences.getString(SP_STYLE, null)) {
                Styles.Blue.string      -> apply(context, Styles.Blue       )
                Styles.Lime.string      -> apply(context, Styles.Lime       )
                Styles.Brown.string     -> apply(context, Styles.Brown      )
                Styles.Pink.string      -> apply(context, Styles.Pink       )
                Styles.Purple.string    -> apply(context, Styles.Purple     )
                Styles.Navy.string      -> apply(context, Styles.Navy       )
                Styles.Chocolate.string -> apply(context, Styles.Chocolate  )
                Styles.Charcoal.string  -> apply(context, Styles.Charcoal   )
            }
            return sharedPreferences.getString(SP_STYLE, "") ?: ""
        }

        fun save(context: Context, style: Styles) {
            // Picks the key by kind, e.g. ForcedDark writes "forced dark" under "mode night" while
            // Pink writes "pink" under "style", leaving the other key as it was.
            val spStr = when(style) {
                Styles.ForcedLight   -> SP_MODE_NIGHT
                Styles.ForcedDark    -> SP_MODE_NIGHT
                Styles.ForcedRelease -> SP_MODE_NIGHT
                else                 -> SP_STYLE
            }
            val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
            val edit = sharedPreferences.edit()
            edit.putString(spStr, style.string)
            edit.apply()

        }

        fun getStyle(context: Context): Styles {
            val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
            // An empty or unrecognised stored value yields Blue, the default colour.
            return when(sharedPreferences.getString(SP_STYLE, "")) {
                Styles.Blue.string      -> Styles.Blue
                Styles.Lime.string      -> Styles.Lime
                Styles.Brown.string     -> Styles.Brown
                Styles.Pink.string      -> Styles.Pink
                Styles.Purple.string    -> Styles.Purple
                Styles.Navy.string      -> Styles.Navy
                Styles.Chocolate.string -> Styles.Chocolate
                Styles.Charcoal.string  -> Styles.Charcoal
                else                    -> Styles.Blue
            }
        }

        fun getIsDarkTheme(context: Context): Boolean {
            val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
            // A forced choice decides directly. ForcedRelease or no saved value defers to the
            // night bits of the uiMode in the context's current configuration.
            return when(sharedPreferences.getString(SP_MODE_NIGHT, null)) {
                Styles.ForcedLight.string -> false
                Styles.ForcedDark.string  -> true
                else                      -> (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }
        }
    }
}
