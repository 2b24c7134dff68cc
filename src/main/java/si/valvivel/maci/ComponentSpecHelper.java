/*
 * Builds the CORBA TypeCode for ComponentSpec and converts the struct to and from CDR streams and
 * Any values. read and write handle the four string fields in one fixed order, and insert and
 * extract route an Any through type() and those two methods.
 */
package si.valvivel.maci;

/**
 * Helper for marshalling the <code>ComponentSpec</code> structure.
 */

public abstract class ComponentSpecHelper {
	/**
	 * Built lazily by type(); volatile lets the double-checked locking there publish the finished
	 * TypeCode to other threads.
	 */
	private static volatile org.omg.CORBA.TypeCode _type = null;

	public static org.omg.CORBA.TypeCode type() {
		if (_type == null) {
			synchronized (ComponentSpecHelper.class) {
				if (_type == null) {
					// component_name is described as the CURL alias of an unbounded string (bound
					// 0), while the other three fields are plain unbounded strings.
					_type = org.omg.CORBA.ORB.init().create_struct_tc(id(),
							"ComponentSpec",
							new org.omg.CORBA.StructMember[] {
									new org.omg.CORBA.StructMember(
											"component_name",
											org.omg.CORBA.ORB
													.init()
													.create_alias_tc(
															CURLHelper.id(),
															"CURL",
															org.omg.CORBA.ORB
																	.init()
																	.create_string_tc(
																			0)),
											null),
									new org.omg.CORBA.StructMember(
											"component_type",
											org.omg.CORBA.ORB.init()
													.create_string_tc(0), null),
									new org.omg.CORBA.StructMember(
											"component_code",
											org.omg.CORBA.ORB.init()
													.create_string_tc(0), null),
									new org.omg.CORBA.StructMember(
											"container_name",
											org.omg.CORBA.ORB.init()
													.create_string_tc(0), null) });
				}
			}
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, ComponentSpec s) {
		any.type(type());
		write(any.create_output_stream(), s);
	}

	public static ComponentSpec extract(org.omg.CORBA.Any any) {
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		try {
			return read(in);
		} finally {
			try {
				in.close();
			} catch (java.io.IOException e) {
				throw new RuntimeException("Unexpected exception "
						+ e.toString());
			}
		}
	}

	public static String id() {
		return "IDL:ijs.si/maci/ComponentSpec:1.0";
	}

	/**
	 * Field order must match write and the TypeCode: name, type, code, container. The CURL alias
	 * only changes the TypeCode, so the name is read as an ordinary string.
	 */
	public static ComponentSpec read(org.omg.CORBA.portable.InputStream in) {
		ComponentSpec result = new ComponentSpec();
		result.component_name = in.read_string();
		result.component_type = in.read_string();
		result.component_code = in.read_string();
		result.container_name = in.read_string();
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out,
			ComponentSpec s) {
		out.write_string(s.component_name);
		out.write_string(s.component_type);
		out.write_string(s.component_code);
		out.write_string(s.container_name);
	}
}
