// Stand-in for the swipe-to-reveal library com.daimajia.swipe (not served by any registry here): the modes of an adapter's swipe rows.
package com.daimajia.swipe.util

class Attributes {
    /** Single: opening a row closes the others; Multiple: rows stay open independently. */
    enum class Mode { Single, Multiple }
}
