/*
 * Callback usable as a plain function that opens the fragment's image picker for index 12.
 */
package app.flow.action

class TwelveCallback(
    private val index: Int,
    private val fragment: PostPeopleStepOneFragment
) : () -> Unit {

    override fun invoke() {
        // Other indexes make invoke do nothing.
        if (index == 12) {
            fragment.openImagePicker()
        }
    }
}
