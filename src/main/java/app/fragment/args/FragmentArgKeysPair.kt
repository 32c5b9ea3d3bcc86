/*
 * Holds two compile-time string constants whose names and values differ.
 */
package app.fragment.args

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
