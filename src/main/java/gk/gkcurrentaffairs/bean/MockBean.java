package gk.gkcurrentaffairs.bean;

/**
 * A mock-test title entry.
 */
public class MockBean {
}
