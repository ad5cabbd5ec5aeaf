/*
 * Turns a page index into a label that starts at 1 and rises once every ten pages, e.g. page 15
 * gives "2"; element is ignored.
 */
package no.ixmevex.mobile.android.mid2.ui.fragment.home

object OtpNumberLabel : (Int, Int) -> String {

    override fun invoke(page: Int, element: Int): String {
        return (page / 10 + 1).toString()
    }
}
