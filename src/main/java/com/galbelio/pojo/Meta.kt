package com.galbelio.pojo

/**
 * Developer meta of a purchase, sent as Gson JSON in the purchase's "meta" field.
 */
class Meta(
    val appsFlyerUID: String?,
    val advId: String?,
    val userId: String?,
    val source: String?,
    val jsonParams: String?
)
