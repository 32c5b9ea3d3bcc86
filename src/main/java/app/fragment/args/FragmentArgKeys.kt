/*
 * Holds one compile-time string constant, private to this file.
 */
package app.fragment.args

private const val ARG_PARAM1 = "param1"
