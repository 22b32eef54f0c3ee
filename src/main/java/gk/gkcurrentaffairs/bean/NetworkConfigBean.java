package gk.gkcurrentaffairs.bean;

/**
 * The network config reply.
 */
public class NetworkConfigBean {
}
