// Stand-in for the correlator software (it can't be had): the basebands a correlator
// configuration names.
package alma.BasebandNameMod;

public enum BasebandName {
    BB_1, BB_2, BB_3, BB_4
}
