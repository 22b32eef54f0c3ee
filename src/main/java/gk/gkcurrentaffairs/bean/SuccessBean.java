package gk.gkcurrentaffairs.bean;

/**
 * The reply of send-error.
 */
public class SuccessBean {
}
