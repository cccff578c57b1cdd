/*
 * Index-based callbacks for selection changes, plus per-index enabled and visible queries.
 */
package ui

interface SelectionCallback {
  fun onSelected(index: Int);

  fun onRemoved(index: Int);

  fun onChanged(index: Int);

  fun isEnabledAt(index: Int): Boolean;

  fun isVisibleAt(index: Int): Boolean;
}
