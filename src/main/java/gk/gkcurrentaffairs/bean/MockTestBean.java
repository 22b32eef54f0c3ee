package gk.gkcurrentaffairs.bean;

/**
 * A mock-test list entry.
 */
public class MockTestBean {
}
