// Stand-in for CAS's MediationInfo: one network's settings as CAS's settings server gives them
// (here: MediationManager's mediation.json). Kotlin, as the adapters call getString with named args.
package com.cleversolutions.ads.mediation

import org.json.JSONObject

class MediationInfo(private val settings: JSONObject, val isDemo: Boolean) {
    fun readSettings(): JSONObject = settings

    /** The setting [key], or [default] where it is missing; in demo mode [test], else [default]. */
    fun getString(key: String, default: String?, test: String?): String =
        if (isDemo) test ?: default ?: "" else settings.optString(key, default ?: "")
}
