/*
 * Kinds of purchasable products: one-time in-app items and subscriptions.
 */
package com.galbelio

enum class ContentType {
    INAPP,
    SUBS
}
