/*
 * Loads a Spring application context from a classpath XML file and keeps one lazily created
 * instance through the holder idiom, so that it is built on the first getInstance call; callers
 * then fetch the user registry service bean from it.
 */
package alma.obsprep.ot.userdb.userregistry;

import alma.obops.dam.userreg.UserRegistryService;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Builder for the UserRegistryService.
 */
public class UserRegistryClientFactory extends ClassPathXmlApplicationContext {

    private UserRegistryClientFactory() {
        // The config path is a compile-time constant, so it can be used in this super call even
        // though it is declared further down.
        super(RELATIONAL_CONFIG);
    }

    private static class SingletonHolder {
        public static final UserRegistryClientFactory INSTANCE = new UserRegistryClientFactory();
    }

    public static UserRegistryClientFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public UserRegistryService getUserRegistryService() {
        return  (UserRegistryService) getBean("userRegistryService");
    }
    
    private static final String RELATIONAL_CONFIG = "config/userRegistryRelationalContext.xml";
}
