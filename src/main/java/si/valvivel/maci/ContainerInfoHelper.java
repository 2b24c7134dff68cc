/*
 * Describes the ContainerInfo struct as a CORBA TypeCode and marshals it. read and write pass the
 * name, handle, container reference and component handle list in one fixed order, handing the
 * reference to ContainerHelper and the list to ulongSeqHelper. insert and extract move the struct
 * through an Any using type() and those two methods.
 */
package si.valvivel.maci;

/**
 * Helper for the structure that represents a particular container object.
 */
public abstract class ContainerInfoHelper {
	
	/**
	 * Cached TypeCode; volatile is needed for the double-checked locking in type(), so another
	 * thread never sees a half-built value.
	 */
	private static volatile org.omg.CORBA.TypeCode _type = null;
	public static org.omg.CORBA.TypeCode type() {
		if (_type == null) {
			synchronized (ContainerInfoHelper.class) {
				if (_type == null) {
					// components is a HandleSeq alias wrapping the ulongSeq alias of an unbounded
					// sequence of unsigned 32-bit values, and h is the Handle alias of one such
					// value; reference is described by the Container interface id.
					_type = org.omg.CORBA.ORB.init().create_struct_tc(id(),
							"ContainerInfo", new org.omg.CORBA.StructMember[] {
									new org.omg.CORBA.StructMember("name",
											org.omg.CORBA.ORB.init()
													.create_string_tc(0), null),
									new org.omg.CORBA.StructMember(
											"h",
											org.omg.CORBA.ORB
													.init()
													.create_alias_tc(
															HandleHelper.id(),
															"Handle",
															org.omg.CORBA.ORB
																	.init()
																	.get_primitive_tc(
																			org.omg.CORBA.TCKind
																					.tk_ulong)),
											null),
									new org.omg.CORBA.StructMember(
											"reference",
											org.omg.CORBA.ORB
													.init()
													.create_interface_tc(
															"IDL:ijs.si/maci/Container:1.0",
															"Container"), null),
									new org.omg.CORBA.StructMember(
											"components",
											org.omg.CORBA.ORB
													.init()
													.create_alias_tc(
															HandleSeqHelper.id(),
															"HandleSeq",
															org.omg.CORBA.ORB
																	.init()
																	.create_alias_tc(
																			ulongSeqHelper
																					.id(),
																			"ulongSeq",
																			org.omg.CORBA.ORB
																					.init()
																					.create_sequence_tc(
																							0,
																							org.omg.CORBA.ORB
																									.init()
																									.get_primitive_tc(
																											org.omg.CORBA.TCKind
																													.tk_ulong)))),
											null) });
				}
			}
		}
		return _type;
	}

	public static void insert(org.omg.CORBA.Any any, ContainerInfo s) {
		any.type(type());
		write(any.create_output_stream(), s);
	}

	/**
	 * The input stream is closed even when read fails; an IOException from close is rethrown as an
	 * unchecked exception.
	 */
	public static ContainerInfo extract(org.omg.CORBA.Any any) {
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
        return "IDL:ijs.si/maci/ContainerInfo:1.0";
    }

    public static ContainerInfo read(org.omg.CORBA.portable.InputStream in) {
        ContainerInfo result = new ContainerInfo();
        result.name = in.read_string();
        // The unsigned 32-bit handle lands in a Java int, so 4294967295 on the wire reads as -1;
        // write sends the same bits back.
        result.h = in.read_ulong();
        result.reference = si.valvivel.maci.ContainerHelper.read(in);
        result.components = si.valvivel.maci.ulongSeqHelper.read(in);
        return result;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, ContainerInfo s) {
        out.write_string(s.name);
        out.write_ulong(s.h);
        si.valvivel.maci.ContainerHelper.write(out, s.reference);
        si.valvivel.maci.ulongSeqHelper.write(out, s.components);
    }

}
