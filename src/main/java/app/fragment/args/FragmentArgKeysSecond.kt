/*
 * Repeats a sibling's private constant name; file-private scope keeps them from clashing.
 */
package app.fragment.args

private const val ARG_PARAM1 = "param1"
