/*
 * Declares an empty final class with no members or behavior.
 */
package gk.gkcurrentaffairs.fragment;

public final class EmptyFragmentStub {
}
