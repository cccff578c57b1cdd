/*
 * Holds an option's label text, null when built without one.
 */
package ui

class OptionText {
    @JvmField var text: String? = null


    constructor() {}
    constructor(text: String) {
        this.text = text
    }


}
