package no.ixmevex.mobile.util;

/**
 * Handles construction of the various possible environments, returning e.g. URL related to a test/production
 * environment.
 */
public class Environment {

	public String env;
	public boolean isLoggingEnabled;

	/**
	 * The setting for the loopback MIPS stand-in (stubs/): the system property holds its base URL,
	 * e.g. http://127.0.0.1:8095, and the environment name "LOCAL" then points every getter at it.
	 * LOCAL_KEY_PROPERTY holds the hex RSA modulus of the stand-in's message key.
	 */
	public static final String LOCAL_URL_PROPERTY = "ixmevex.mips.local";
	public static final String LOCAL_KEY_PROPERTY = "ixmevex.mips.local.key";

	public Environment(String env) {
		// Only these nine names are kept (and LOCAL while LOCAL_URL_PROPERTY is set), and any other
		// value, including null, becomes PROD. A new environment must also be added to every getter
		// and to toString.
		if ("TEST1".equals(env) || "TEST11".equals(env) || "TEST12".equals(env)
				|| "TEST13".equals(env) || "TEST2".equals(env) || "TEST22".equals(env)
				|| "TEST23".equals(env) || "TEST3".equals(env) || "TEST4".equals(env)) {
			// env is public. A value set later that is not in the list makes each getter return an
			// empty string.
			this.env = env;
		} else if ("LOCAL".equals(env) && System.getProperty(LOCAL_URL_PROPERTY) != null) {
			this.env = env;
		} else {
			/* Unknown environments default to PROD */
			this.env = "PROD";
		}
	}

	/**
	 * @return the MIPS service URL of the current environment
	 */
	public String getMipsUrl() {
		if ("TEST1".equals(env)) {
			return "https://ips.test1.idprovider.example/mips/service";
		} else if ("TEST11".equals(env)) {
			return "https://www.test11.idprovider.example/mips/service";
		} else if ("TEST12".equals(env)) {
			return "https://www.test12.idprovider.example/mips/service";
		} else if ("TEST13".equals(env)) {
			return "https://www.test13.idprovider.example/mips/service";
		} else if ("TEST2".equals(env)) {
			return "https://ips.test2.idprovider.example/mips/service";
		} else if ("TEST22".equals(env)) {
			return "https://ips.test22.idprovider.example/mips/service";
		} else if ("TEST23".equals(env)) {
			// TEST23 maps to the testnif host, not to test23. The same holds in every getter and
			// in toString.
			return "https://ips.testnif.idprovider.example/mips/service";
		} else if ("TEST3".equals(env)) {
			return "https://ips.test3.idprovider.example/mips/service";
		} else if ("TEST4".equals(env)) {
			return "https://ips.test4.idprovider.example/mips/service";
		} else if ("PROD".equals(env)) {
			return "https://ips.prod.idprovider.example/mips/service";
		} else if ("LOCAL".equals(env)) {
			return System.getProperty(LOCAL_URL_PROPERTY) + "/mips/service";
		} else {
			return "";
		}
	}

	/**
	 * @return the BP code service URL of the current environment
	 */
	public String getBpCodeUrl() {
		if ("TEST1".equals(env)) {
			return "https://ips.test1.idprovider.example/mips-bpcode/service";
		} else if ("TEST11".equals(env)) {
			return "https://www.test11.idprovider.example/mips-bpcode/service";
		} else if ("TEST12".equals(env)) {
			return "https://www.test12.idprovider.example/mips-bpcode/service";
		} else if ("TEST13".equals(env)) {
			return "https://www.test13.idprovider.example/mips-bpcode/service";
		} else if ("TEST2".equals(env)) {
			return "https://ips.test2.idprovider.example/mips-bpcode/service";
		} else if ("TEST22".equals(env)) {
			return "https://ips.test22.idprovider.example/mips-bpcode/service";
		} else if ("TEST23".equals(env)) {
			return "https://ips.testnif.idprovider.example/mips-bpcode/service";
		} else if ("TEST3".equals(env)) {
			return "https://ips.test3.idprovider.example/mips-bpcode/service";
		} else if ("TEST4".equals(env)) {
			return "https://ips.test4.idprovider.example/mips-bpcode/service";
		} else if ("PROD".equals(env)) {
			return "https://ips.prod.idprovider.example/mips-bpcode/service";
		} else if ("LOCAL".equals(env)) {
			return System.getProperty(LOCAL_URL_PROPERTY) + "/mips-bpcode/service";
		} else {
			return "";
		}
	}

	/**
	 * Base url of the selfservice-api, to which an endpoint is appended.
	 * 
	 * @return generic url for selfservice-api the specified environment
	 */
	public String getSelfServiceUrl() {
		// Each url ends in "/", so an endpoint is appended without a leading slash.
		if ("TEST1".equals(env)) {
			return "https://api.test1.idprovider.example/selfservice-api/";
		} else if ("TEST11".equals(env)) {
			return "https://api.test11.idprovider.example/selfservice-api/";
		} else if ("TEST12".equals(env)) {
			return "https://api.test12.idprovider.example/selfservice-api/";
		} else if ("TEST13".equals(env)) {
			return "https://api.test13.idprovider.example/selfservice-api/";
		} else if ("TEST2".equals(env)) {
			return "https://api.test2.idprovider.example/selfservice-api/";
		} else if ("TEST22".equals(env)) {
			return "https://api.test22.idprovider.example/selfservice-api/";
		} else if ("TEST23".equals(env)) {
			return "https://api.testnif.idprovider.example/selfservice-api/";
		} else if ("TEST3".equals(env)) {
			return "https://api.test3.idprovider.example/selfservice-api/";
		} else if ("TEST4".equals(env)) {
			return "https://api.test4.idprovider.example/selfservice-api/";
		} else if ("PROD".equals(env)) {
			return "https://api.idprovider.example/selfservice-api/";
		} else if ("LOCAL".equals(env)) {
			return System.getProperty(LOCAL_URL_PROPERTY) + "/selfservice-api/";
		} else {
			return "";
		}
	}

	@Override
	public String toString() {
		return env + "; MipsUrl: " + getMipsUrl() + "; bpCodeUrl: " + getBpCodeUrl()
				+ "; WipsUrl:"
				+ ("TEST1".equals(env) ? "https://secure.test1.idprovider.example"
						:
						"TEST11".equals(env) ? "https://secure.test11.idprovider.example" :
								"TEST12".equals(env) ? "https://secure.test12.idprovider.example" :
										"TEST13".equals(env) ?
												"https://secure.test13.idprovider.example" :
												"TEST2".equals(env) ?
														"https://secure.test2.idprovider.example" :
														"TEST22".equals(env) ?
																"https://secure.test22.idprovider.example" :
																"TEST23".equals(env) ?
																		"https://secure.testnif.idprovider.example" :
																		"TEST3".equals(env) ?
																				"https://secure.test3.idprovider.example" :
																				"TEST4".equals(env) ?
																						"https://secure.test4.idprovider.example"
																						:
																						"PROD".equals(env) ?
																								"https://secure.idprovider.example" : "")
				+ "; 3D verifyUrl: "
				+ ("PROD".equals(env) ? "https://www.idprovider.example/minside-api/public/v1/verifycard"
				: "https://www." + ("TEST23".equals(env) ? "testnif" : env.toLowerCase())
						+ ".idprovider.example/minside-api/public/v1/verifycard");
	}
}
