package input

import com.maxkeppeler.sheets.input.type.InputEditText
import com.maxkeppeler.sheets.input.type.InputRadioButtons

/** The text input of an input sheet, set up by the builder it is created with. */
typealias TextInputConfig = InputEditText

fun TextInputConfig(textInputBuilder: (TextInputConfig) -> Unit): TextInputConfig = InputEditText(null, textInputBuilder)

/** The single-choice option list of an input sheet; its result is the chosen index. */
typealias ListInputConfig = InputRadioButtons

fun ListInputConfig(listInputBuilder: (ListInputConfig) -> Unit): ListInputConfig = InputRadioButtons(null, listInputBuilder)
