/*
 * Declares an empty abstract type with no members, usable only as a superclass.
 */
package app.novel.taskreward;

public abstract class RewardListenerBase {
}
