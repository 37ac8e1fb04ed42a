/*
 * Reply model for search filter options, where data holds a token, a result code, its description
 * and the brand list. brandList is typed as Object, so callers must check and convert it
 * themselves. BrandList is a separate type with one list of Filter per letter from A to Z, and
 * nothing in this class converts brandList into it. All three nested classes are non-static inner
 * classes, so creating one needs an outer SearchItemFilter instance, as outer.new Data().
 */
package com.brabevel.mall.bean.search;

import com.brabevel.mall.bean.BaseModel;

import java.util.List;

/**
 * describe:搜索结果各种过滤条件
 *
 */
public class SearchItemFilter extends BaseModel {
    /**
     * Stays null until set, and getData returns it unchanged, so callers must null-check before
     * reading token or result.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Holds the filter payload. result is a primitive int and reads 0 when never set, so a zero
     * cannot be told apart from an unset code.
     */
    public class Data {

        private String token;
        private String resultDescription;
        private int result;
        /**
         * Declared as Object, so it accepts any value. Read it with an instanceof check before
         * casting, and expect null when it is unset.
         */
        private Object brandList; //品牌

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getResultDescription() {
            return resultDescription;
        }

        public void setResultDescription(String resultDescription) {
            this.resultDescription = resultDescription;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public Object getBrandList() {
            return brandList;
        }

        public void setBrandList(Object brandList) {
            this.brandList = brandList;
        }
    }


    /**
     * Holds a list of Filter in datas. The field has no getter or setter in this class, so only
     * code that reads or writes fields directly can reach it.
     */
    public class Filters{
        private List<Filter> datas;


    }


    /**
     * Groups brand filters by letter: 26 fields from A to Z, each with a same-named getter and
     * setter.
     */
    public class BrandList {

        /**
         * J is declared before A, but the order has no effect, since each letter is its own list
         * reference.
         */
        private List<Filter> J;
        private List<Filter> A;
        private List<Filter> B;
        private List<Filter> C;
        private List<Filter> D;
        private List<Filter> E;
        private List<Filter> F;
        private List<Filter> G;
        private List<Filter> H;
        private List<Filter> I;
        private List<Filter> K;
        private List<Filter> L;
        private List<Filter> M;
        private List<Filter> N;
        private List<Filter> O;
        private List<Filter> P;
        private List<Filter> Q;
        private List<Filter> R;
        private List<Filter> S;
        private List<Filter> T;
        private List<Filter> U;
        private List<Filter> V;
        private List<Filter> W;
        private List<Filter> X;
        private List<Filter> Y;
        private List<Filter> Z;

        /**
         * Each setter stores the passed list reference as it is, so passing null clears that
         * letter.
         */
        public void setA(List<Filter> filtersA) {
            this.A = filtersA;
        }

        public void setB(List<Filter> filtersB) {
            this.B = filtersB;
        }

        public void setC(List<Filter> filtersC) {
            this.C = filtersC;
        }

        public void setD(List<Filter> filtersD) {
            this.D = filtersD;
        }

        public void setE(List<Filter> filtersE) {
            this.E = filtersE;
        }

        public void setF(List<Filter> filtersF) {
            this.F = filtersF;
        }

        public void setG(List<Filter> filtersG) {
            this.G = filtersG;
        }

        public void setH(List<Filter> filtersH) {
            this.H = filtersH;
        }

        public void setI(List<Filter> filtersI) {
            this.I = filtersI;
        }

        public void setJ(List<Filter> filtersJ) {
            this.J = filtersJ;
        }


        /**
         * K to Z follow the same one-letter-one-field pattern as A to J.
         */
        public void setK(List<Filter> filtersK) {
            this.K = filtersK;
        }

        public void setL(List<Filter> filtersL) {
            this.L = filtersL;
        }

        public void setM(List<Filter> filtersM) {
            this.M = filtersM;
        }

        public void setN(List<Filter> filtersN) {
            this.N = filtersN;
        }

        public void setO(List<Filter> filtersO) {
            this.O = filtersO;
        }

        public void setP(List<Filter> filtersP) {
            this.P = filtersP;
        }

        public void setQ(List<Filter> filtersQ) {
            this.Q = filtersQ;
        }

        public void setR(List<Filter> filtersR) {
            this.R = filtersR;
        }

        public void setS(List<Filter> filtersS) {
            this.S = filtersS;
        }

        public void setT(List<Filter> filtersT) {
            this.T = filtersT;
        }

        public void setU(List<Filter> filtersU) {
            this.U = filtersU;
        }

        public void setV(List<Filter> filtersV) {
            this.V = filtersV;
        }

        public void setW(List<Filter> filtersW) {
            this.W = filtersW;
        }

        public void setX(List<Filter> filtersX) {
            this.X = filtersX;
        }

        public void setY(List<Filter> filtersY) {
            this.Y = filtersY;
        }

        public void setZ(List<Filter> filtersZ) {
            this.Z = filtersZ;
        }

        /**
         * Getters return null for any letter never set, so a loop over A to Z must skip nulls. For
         * example, if only A and B were set, getC() returns null.
         */
        public List<Filter> getJ() {
            return J;
        }

        public List<Filter> getA() {
            return A;
        }

        public List<Filter> getB() {
            return B;
        }

        public List<Filter> getC() {
            return C;
        }

        public List<Filter> getD() {
            return D;
        }

        public List<Filter> getE() {
            return E;
        }

        public List<Filter> getF() {
            return F;
        }

        public List<Filter> getG() {
            return G;
        }

        public List<Filter> getH() {
            return H;
        }

        public List<Filter> getI() {
            return I;
        }

        public List<Filter> getK() {
            return K;
        }

        public List<Filter> getL() {
            return L;
        }

        public List<Filter> getM() {
            return M;
        }

        public List<Filter> getN() {
            return N;
        }

        public List<Filter> getO() {
            return O;
        }

        public List<Filter> getP() {
            return P;
        }

        public List<Filter> getQ() {
            return Q;
        }

        public List<Filter> getR() {
            return R;
        }

        public List<Filter> getS() {
            return S;
        }

        public List<Filter> getT() {
            return T;
        }

        public List<Filter> getU() {
            return U;
        }

        public List<Filter> getV() {
            return V;
        }

        public List<Filter> getW() {
            return W;
        }

        public List<Filter> getX() {
            return X;
        }

        public List<Filter> getY() {
            return Y;
        }

        public List<Filter> getZ() {
            return Z;
        }
    }
}
