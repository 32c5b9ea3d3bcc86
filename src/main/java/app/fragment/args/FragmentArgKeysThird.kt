/*
 * Another file-private copy, invisible to other files despite sharing this package.
 */
package app.fragment.args

private const val ARG_PARAM1 = "param1"
